/*
 * Resolves which generated ViewDataBinding class to build for an inflated layout, and translates
 * between layout tags, layout resource ids and binding variable names. getDataBinder first turns a
 * layout resource id into a small internal id through INTERNAL_LAYOUT_ID_LOOKUP. It then switches
 * on that id and compares the root view's tag string to pick the concrete binding class, throwing
 * when the tag matches none of the layout's accepted tags. Six layouts also have a layout-ar
 * variant, and its tag selects a different binding class than the default tag. The reverse lookup
 * from tag to resource id uses InnerLayoutIdLookup, and InnerBrLookup turns binding variable ids
 * into names; all three tables are filled in static initializers when the class loads.
 */
package com.game.center;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylerix.android.evtenor.R;

import app.evtenor.databinding.AgreementBindingImpl;
import app.evtenor.databinding.BackSureBinding;
import app.evtenor.databinding.ControlPanelBindingImpl;
import app.evtenor.databinding.EditNameBinding;
import app.evtenor.databinding.EmailFormBinding;
import app.evtenor.databinding.GameSearchBinding;
import app.evtenor.databinding.GameSettingsBinding;
import app.evtenor.databinding.GameTabBinding;
import app.evtenor.databinding.GradeViewLayoutBinding;
import app.evtenor.databinding.IntegralGiftBinding;
import app.evtenor.databinding.LoadingProgressBinding;
import app.evtenor.databinding.LoginTitleBinding;
import app.evtenor.databinding.LotteryBinding;
import app.evtenor.databinding.LotteryCardBindingImpl;
import app.evtenor.databinding.LotteryDialogBindingImpl;
import app.evtenor.databinding.LotteryNoAdPageBinding;
import app.evtenor.databinding.LotteryPageBinding;
import app.evtenor.databinding.LotteryPageBinding2;
import app.evtenor.databinding.LotteryPanelBindingImpl;
import app.evtenor.databinding.LotteryTicketBindingImpl;
import app.evtenor.databinding.LotteryTicketDetailBindingImpl;
import app.evtenor.databinding.MainNavBinding;
import app.evtenor.databinding.MessageListBinding;
import app.evtenor.databinding.MoreControlBinding;
import app.evtenor.databinding.MyGamesBinding;
import app.evtenor.databinding.OfflineBinding;
import app.evtenor.databinding.PlainLayoutBindingImpl;
import app.evtenor.databinding.PrizeCoinsBinding;
import app.evtenor.databinding.PrizeCoinsBindingImpl;
import app.evtenor.databinding.ProfileBinding;
import app.evtenor.databinding.RankHeaderBindingImpl;
import app.evtenor.databinding.RankPageBindingImpl;
import app.evtenor.databinding.RecordListBinding;
import app.evtenor.databinding.RecyclerContentBinding;
import app.evtenor.databinding.RecyclerLayoutBinding;
import app.evtenor.databinding.RecyclerListBinding;
import app.evtenor.databinding.RecyclerListBinding2;
import app.evtenor.databinding.RemindListBinding;
import app.evtenor.databinding.RewardWebBinding;
import app.evtenor.databinding.ScoreDialogBinding;
import app.evtenor.databinding.StatusBarBinding;
import app.evtenor.databinding.SureRecyclerBinding;
import app.evtenor.databinding.TopBarBinding;
import app.evtenor.databinding.TopBarListBinding;
import app.evtenor.databinding.TopBarRecyclerBinding;
import app.evtenor.databinding.TopBarRecyclerPageBinding;
import app.evtenor.databinding.UpdateDialogBindingImpl;
import app.evtenor.databinding.VideoEditBinding;
import app.evtenor.databinding.WaveButtonsBinding;
import app.evtenor.databinding.WebViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the data binding runtime's DataBinderMapper, which calls these overrides with a
 * layout id, a tag or a variable id. A null from getDataBinder tells the caller that this mapper
 * has no binding for the requested layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids for the 44 mapped layouts run from 1 to 44 with no gaps and no duplicates. None
   * of them is 0, because SparseIntArray.get returns 0 for an absent key and getDataBinder reads 0
   * as "not a layout of this mapper". A new layout needs a new unique positive constant, an entry
   * in the static block below, a case in the switch and its tags in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYEDITOFFLINEGAME = 1;

  private static final int LAYOUT_ACTIVITYEXCHANGEGIFT = 2;

  private static final int LAYOUT_ACTIVITYEXCHANGEGIFTSURE = 3;

  private static final int LAYOUT_ACTIVITYGAMERULE = 4;

  private static final int LAYOUT_ACTIVITYGAMEVIEW = 5;

  private static final int LAYOUT_ACTIVITYINTERGRAL = 6;

  private static final int LAYOUT_ACTIVITYLOGIN = 7;

  private static final int LAYOUT_ACTIVITYLOTTERY = 8;

  private static final int LAYOUT_ACTIVITYLOTTERYREWARD = 9;

  private static final int LAYOUT_ACTIVITYLOTTERYSURE = 10;

  private static final int LAYOUT_ACTIVITYMAIN = 11;

  private static final int LAYOUT_ACTIVITYMOREGAMELIST = 12;

  private static final int LAYOUT_ACTIVITYMORETAGHOTLIST = 13;

  private static final int LAYOUT_ACTIVITYMORETAGLIST = 14;

  private static final int LAYOUT_ACTIVITYOFFLINE = 15;

  private static final int LAYOUT_ACTIVITYOFFLINEGAME = 16;

  private static final int LAYOUT_ACTIVITYPERSON = 17;

  private static final int LAYOUT_ACTIVITYPLAYERMESSAGE = 18;

  private static final int LAYOUT_ACTIVITYPLAYERRECOMEND = 19;

  private static final int LAYOUT_ACTIVITYPRIVACYCONFIRM = 20;

  private static final int LAYOUT_ACTIVITYRANKING = 21;

  private static final int LAYOUT_ACTIVITYRANKING1 = 22;

  private static final int LAYOUT_ACTIVITYREWARDRULE = 23;

  private static final int LAYOUT_ACTIVITYSPLASH = 24;

  private static final int LAYOUT_ACTIVITYTEST = 25;

  private static final int LAYOUT_ACTIVITYUPDATEAVATOR = 26;

  private static final int LAYOUT_ACTIVITYUPDATENAME = 27;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 28;

  /**
   * Constants from here on cover dialog, floatview and fragment layouts. The numbering follows the
   * alphabetical order of layout names across the whole list; the values matter only by being
   * distinct and positive.
   */
  private static final int LAYOUT_DIALOGGAMEREWARD = 29;

  private static final int LAYOUT_DIALOGGAMESCORE = 30;

  private static final int LAYOUT_DIALOGGRADEVIEW = 31;

  private static final int LAYOUT_DIALOGRECOMMEND = 32;

  private static final int LAYOUT_DIALOGRECOMMENDLEFT = 33;

  private static final int LAYOUT_FLOATVIEWUPDATEAPP = 34;

  private static final int LAYOUT_FRAGMENTGAME = 35;

  private static final int LAYOUT_FRAGMENTGAME3 = 36;

  private static final int LAYOUT_FRAGMENTGAMEV2 = 37;

  private static final int LAYOUT_FRAGMENTHOME = 38;

  private static final int LAYOUT_FRAGMENTHOTGAME = 39;

  private static final int LAYOUT_FRAGMENTMINE = 40;

  private static final int LAYOUT_FRAGMENTMINETEST = 41;

  private static final int LAYOUT_FRAGMENTNEWGAME = 42;

  private static final int LAYOUT_FRAGMENTOFFINEGAME = 43;

  private static final int LAYOUT_FRAGMENTRANGKINGLIST = 44;

  /**
   * Maps R.layout resource ids, which are large and sparse ints, to the compact 1-based constants
   * above so the switch in getDataBinder can dispatch on them. The initial capacity of 44 equals
   * the number of entries put into it below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(44);

  static {
    // Each put pairs one layout resource with its constant. Layout-ar variants share the resource
    // id of their default layout, so each of the 44 layouts appears here once even though six of
    // them accept two tags.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_offline_game, LAYOUT_ACTIVITYEDITOFFLINEGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exchange_gift, LAYOUT_ACTIVITYEXCHANGEGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exchange_gift_sure, LAYOUT_ACTIVITYEXCHANGEGIFTSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_rule, LAYOUT_ACTIVITYGAMERULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_view, LAYOUT_ACTIVITYGAMEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intergral, LAYOUT_ACTIVITYINTERGRAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lottery, LAYOUT_ACTIVITYLOTTERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lottery_reward, LAYOUT_ACTIVITYLOTTERYREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lottery_sure, LAYOUT_ACTIVITYLOTTERYSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more_game_list, LAYOUT_ACTIVITYMOREGAMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more_tag_hot_list, LAYOUT_ACTIVITYMORETAGHOTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more_tag_list, LAYOUT_ACTIVITYMORETAGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offline, LAYOUT_ACTIVITYOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offline_game, LAYOUT_ACTIVITYOFFLINEGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person, LAYOUT_ACTIVITYPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player_message, LAYOUT_ACTIVITYPLAYERMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player_recomend, LAYOUT_ACTIVITYPLAYERRECOMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_confirm, LAYOUT_ACTIVITYPRIVACYCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ranking, LAYOUT_ACTIVITYRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ranking1, LAYOUT_ACTIVITYRANKING1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reward_rule, LAYOUT_ACTIVITYREWARDRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_avator, LAYOUT_ACTIVITYUPDATEAVATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_name, LAYOUT_ACTIVITYUPDATENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_reward, LAYOUT_DIALOGGAMEREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_score, LAYOUT_DIALOGGAMESCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_grade_view, LAYOUT_DIALOGGRADEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recommend, LAYOUT_DIALOGRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recommend_left, LAYOUT_DIALOGRECOMMENDLEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.floatview_update_app, LAYOUT_FLOATVIEWUPDATEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game, LAYOUT_FRAGMENTGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game3, LAYOUT_FRAGMENTGAME3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_v2, LAYOUT_FRAGMENTGAMEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hot_game, LAYOUT_FRAGMENTHOTGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine_test, LAYOUT_FRAGMENTMINETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_game, LAYOUT_FRAGMENTNEWGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offine_game, LAYOUT_FRAGMENTOFFINEGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rangking_list, LAYOUT_FRAGMENTRANGKINGLIST);
  }

  /**
   * Builds the binding for a layout that has a single root view. Example: for
   * R.layout.activity_login the lookup yields 7, the view's tag must equal
   * "layout/activity_login_0", and a LoginTitleBinding wrapping that view is returned. For a
   * layout absent from the lookup the method returns null without calling anything on the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an unknown layoutId this get returns 0. That value fails the > 0 test below, so control
    // falls straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is a string of the form folder/layoutname_0, compared with equals in each case
      // below. It is the only thing that tells apart variants sharing one resource id, such as the
      // layout and layout-ar versions of fragment_home.
      final Object tag = view.getTag();
      // A null tag throws a RuntimeException rather than returning null. A known layout whose root
      // view lacks its tag therefore fails at this point, before any case runs, instead of being
      // treated as unmapped.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag strings listed for its layout and otherwise throws
      // IllegalArgumentException quoting the received tag. No case falls through to the next, and
      // all 44 constants have a case, so a positive id always ends in a return or a throw inside
      // this switch.
      switch(localizedLayoutId) {
        // Binding class names do not follow the layout names, so the mapping has to be read from
        // these returns. For example, activity_edit_offline_game builds a MyGamesBinding.
        case  LAYOUT_ACTIVITYEDITOFFLINEGAME: {
          if ("layout/activity_edit_offline_game_0".equals(tag)) {
            return new MyGamesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_offline_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXCHANGEGIFT: {
          if ("layout/activity_exchange_gift_0".equals(tag)) {
            return new EmailFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_exchange_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXCHANGEGIFTSURE: {
          if ("layout/activity_exchange_gift_sure_0".equals(tag)) {
            return new BackSureBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_exchange_gift_sure is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGAMERULE: {
          if ("layout/activity_game_rule_0".equals(tag)) {
            return new TopBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_game_rule is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGAMEVIEW: {
          if ("layout/activity_game_view_0".equals(tag)) {
            return new RewardWebBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_game_view is invalid. Received: " + tag);
        }
        // This is the first of the six layouts with two accepted tags.
        // "layout-ar/activity_intergral_0" yields LotteryBinding and "layout/activity_intergral_0"
        // yields IntegralGiftBinding. Because the tags are compared with exact equals, the order
        // of the two checks does not change the result.
        case  LAYOUT_ACTIVITYINTERGRAL: {
          if ("layout-ar/activity_intergral_0".equals(tag)) {
            return new LotteryBinding(component, view);
          }
          if ("layout/activity_intergral_0".equals(tag)) {
            return new IntegralGiftBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intergral is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new LoginTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Here the default tag is checked first. "layout/activity_lottery_0" gives
        // LotteryTicketDetailBindingImpl and "layout-ar/activity_lottery_0" gives
        // LotteryTicketBindingImpl. Any other folder prefix, such as
        // "layout-land/activity_lottery_0", reaches the throw.
        case  LAYOUT_ACTIVITYLOTTERY: {
          if ("layout/activity_lottery_0".equals(tag)) {
            return new LotteryTicketDetailBindingImpl(component, view);
          }
          if ("layout-ar/activity_lottery_0".equals(tag)) {
            return new LotteryTicketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lottery is invalid. Received: " + tag);
        }
        // The two activity_lottery_reward tags build different classes: the default tag gives
        // LotteryDialogBindingImpl and the layout-ar tag gives LotteryPanelBindingImpl.
        case  LAYOUT_ACTIVITYLOTTERYREWARD: {
          if ("layout/activity_lottery_reward_0".equals(tag)) {
            return new LotteryDialogBindingImpl(component, view);
          }
          if ("layout-ar/activity_lottery_reward_0".equals(tag)) {
            return new LotteryPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lottery_reward is invalid. Received: " + tag);
        }
        // The default tag yields LotteryPageBinding2, and the layout-ar tag yields
        // LotteryCardBindingImpl.
        case  LAYOUT_ACTIVITYLOTTERYSURE: {
          if ("layout/activity_lottery_sure_0".equals(tag)) {
            return new LotteryPageBinding2(component, view);
          }
          if ("layout-ar/activity_lottery_sure_0".equals(tag)) {
            return new LotteryCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lottery_sure is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainNavBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOREGAMELIST: {
          if ("layout/activity_more_game_list_0".equals(tag)) {
            return new TopBarListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more_game_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORETAGHOTLIST: {
          if ("layout/activity_more_tag_hot_list_0".equals(tag)) {
            return new TopBarRecyclerPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more_tag_hot_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORETAGLIST: {
          if ("layout/activity_more_tag_list_0".equals(tag)) {
            return new TopBarRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more_tag_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFLINE: {
          if ("layout/activity_offline_0".equals(tag)) {
            return new StatusBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_offline is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFLINEGAME: {
          if ("layout/activity_offline_game_0".equals(tag)) {
            return new RemindListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_offline_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSON: {
          if ("layout/activity_person_0".equals(tag)) {
            return new ProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_person is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYERMESSAGE: {
          if ("layout/activity_player_message_0".equals(tag)) {
            return new RecyclerListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYERRECOMEND: {
          if ("layout/activity_player_recomend_0".equals(tag)) {
            return new OfflineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player_recomend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYCONFIRM: {
          if ("layout/activity_privacy_confirm_0".equals(tag)) {
            return new AgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRANKING: {
          if ("layout/activity_ranking_0".equals(tag)) {
            return new RankPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ranking is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRANKING1: {
          if ("layout/activity_ranking1_0".equals(tag)) {
            return new RankHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ranking1 is invalid. Received: " + tag);
        }
        // The layout-ar tag is checked first and builds PrizeCoinsBinding; the default tag builds
        // PrizeCoinsBindingImpl. Both branches pass the same component and view.
        case  LAYOUT_ACTIVITYREWARDRULE: {
          if ("layout-ar/activity_reward_rule_0".equals(tag)) {
            return new PrizeCoinsBinding(component, view);
          }
          if ("layout/activity_reward_rule_0".equals(tag)) {
            return new PrizeCoinsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reward_rule is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new LoadingProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEST: {
          if ("layout/activity_test_0".equals(tag)) {
            return new WaveButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATEAVATOR: {
          if ("layout/activity_update_avator_0".equals(tag)) {
            return new SureRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_avator is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATENAME: {
          if ("layout/activity_update_name_0".equals(tag)) {
            return new EditNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new WebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGAMEREWARD: {
          if ("layout/dialog_game_reward_0".equals(tag)) {
            return new RecordListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGAMESCORE: {
          if ("layout/dialog_game_score_0".equals(tag)) {
            return new ScoreDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_score is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGRADEVIEW: {
          if ("layout/dialog_grade_view_0".equals(tag)) {
            return new GradeViewLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_grade_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECOMMEND: {
          if ("layout/dialog_recommend_0".equals(tag)) {
            return new MoreControlBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECOMMENDLEFT: {
          if ("layout/dialog_recommend_left_0".equals(tag)) {
            return new ControlPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recommend_left is invalid. Received: " + tag);
        }
        case  LAYOUT_FLOATVIEWUPDATEAPP: {
          if ("layout/floatview_update_app_0".equals(tag)) {
            return new UpdateDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for floatview_update_app is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAME: {
          if ("layout/fragment_game_0".equals(tag)) {
            return new GameTabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAME3: {
          if ("layout/fragment_game3_0".equals(tag)) {
            return new PlainLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMEV2: {
          if ("layout/fragment_game_v2_0".equals(tag)) {
            return new GameSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_v2 is invalid. Received: " + tag);
        }
        // fragment_home is the sixth two-tag layout. The default tag gives LotteryNoAdPageBinding
        // and the layout-ar tag gives LotteryPageBinding.
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new LotteryNoAdPageBinding(component, view);
          }
          if ("layout-ar/fragment_home_0".equals(tag)) {
            return new LotteryPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOTGAME: {
          if ("layout/fragment_hot_game_0".equals(tag)) {
            return new RecyclerContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hot_game is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new MessageListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINETEST: {
          if ("layout/fragment_mine_test_0".equals(tag)) {
            return new VideoEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine_test is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWGAME: {
          if ("layout/fragment_new_game_0".equals(tag)) {
            return new RecyclerListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_game is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFINEGAME: {
          if ("layout/fragment_offine_game_0".equals(tag)) {
            return new GameSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offine_game is invalid. Received: " + tag);
        }
        // This is the last mapped layout, internal id 44. Adding a 45th layout means adding a
        // constant, a lookup entry, a case here and its tags in InnerLayoutIdLookup, keeping all
        // four in step.
        case  LAYOUT_FRAGMENTRANGKINGLIST: {
          if ("layout/fragment_rangking_list_0".equals(tag)) {
            return new RecyclerLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rangking_list is invalid. Received: " + tag);
        }
      }
    }
    // Because every case either returns or throws, this line is reached only for layout ids absent
    // from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Overload for layouts whose binding spans several root views; only the first view's tag is
   * examined. A null or empty array returns null before the lookup, so views[0] always exists when
   * it is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view overload, an unknown layoutId gives 0 here and skips straight to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // A known layout whose first view has no tag still throws here, just as in the single-view
      // overload.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so after a successful tag check every path reaches the return
      // null below. For any layout id, this overload therefore either throws on a missing tag or
      // returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout resource id, with 0 returned for a null or
   * unrecognised tag. Both "layout-ar/fragment_home_0" and "layout/fragment_home_0" return
   * R.layout.fragment_home, so the variant folder is not recoverable from the result.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered before the map is touched, so no lookup is attempted with a null key.
    if (tag == null) {
      return 0;
    }
    // The map stores boxed Integers, so a missing key yields null. That null is turned into 0 on
    // the next line rather than being unboxed, which would throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup. Only id 0 is present, mapping
   * to "_all"; any other id returns null, because SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the libraries this module depends on, so the data binding runtime can
   * also ask them for layouts that this mapper answers with null. A new list holding fresh mapper
   * instances is built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Fully qualified names are needed because both dependency classes share this class's simple
    // name, DataBinderMapperImpl.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of binding variable names indexed by id, read only by convertBrIdToString in this class.
   * It holds a single entry, id 0 named "_all".
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 1 matches the one entry put in the static block.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout table used by getLayoutId. It holds 50 tags: one "layout/" tag for each of the
   * 44 layouts, plus "layout-ar/" tags for six of them, the same six that have two branches in
   * getDataBinder.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Each tag here must match character for character the string getDataBinder compares against
      // for the same layout. Otherwise a tag could resolve to a layout id in getLayoutId but then
      // be rejected with IllegalArgumentException in getDataBinder.
      sKeys.put("layout/activity_edit_offline_game_0", R.layout.activity_edit_offline_game);
      sKeys.put("layout/activity_exchange_gift_0", R.layout.activity_exchange_gift);
      sKeys.put("layout/activity_exchange_gift_sure_0", R.layout.activity_exchange_gift_sure);
      sKeys.put("layout/activity_game_rule_0", R.layout.activity_game_rule);
      sKeys.put("layout/activity_game_view_0", R.layout.activity_game_view);
      // The ar folder is the Android resource qualifier for the Arabic language and supplies an
      // alternative version of this layout. Both tags map to the same resource id, leaving
      // getDataBinder to tell the variants apart by tag alone.
      sKeys.put("layout-ar/activity_intergral_0", R.layout.activity_intergral);
      sKeys.put("layout/activity_intergral_0", R.layout.activity_intergral);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_lottery_0", R.layout.activity_lottery);
      sKeys.put("layout-ar/activity_lottery_0", R.layout.activity_lottery);
      sKeys.put("layout/activity_lottery_reward_0", R.layout.activity_lottery_reward);
      sKeys.put("layout-ar/activity_lottery_reward_0", R.layout.activity_lottery_reward);
      sKeys.put("layout/activity_lottery_sure_0", R.layout.activity_lottery_sure);
      sKeys.put("layout-ar/activity_lottery_sure_0", R.layout.activity_lottery_sure);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_more_game_list_0", R.layout.activity_more_game_list);
      sKeys.put("layout/activity_more_tag_hot_list_0", R.layout.activity_more_tag_hot_list);
      sKeys.put("layout/activity_more_tag_list_0", R.layout.activity_more_tag_list);
      sKeys.put("layout/activity_offline_0", R.layout.activity_offline);
      sKeys.put("layout/activity_offline_game_0", R.layout.activity_offline_game);
      sKeys.put("layout/activity_person_0", R.layout.activity_person);
      sKeys.put("layout/activity_player_message_0", R.layout.activity_player_message);
      sKeys.put("layout/activity_player_recomend_0", R.layout.activity_player_recomend);
      sKeys.put("layout/activity_privacy_confirm_0", R.layout.activity_privacy_confirm);
      sKeys.put("layout/activity_ranking_0", R.layout.activity_ranking);
      sKeys.put("layout/activity_ranking1_0", R.layout.activity_ranking1);
      sKeys.put("layout-ar/activity_reward_rule_0", R.layout.activity_reward_rule);
      sKeys.put("layout/activity_reward_rule_0", R.layout.activity_reward_rule);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_test_0", R.layout.activity_test);
      sKeys.put("layout/activity_update_avator_0", R.layout.activity_update_avator);
      sKeys.put("layout/activity_update_name_0", R.layout.activity_update_name);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/dialog_game_reward_0", R.layout.dialog_game_reward);
      sKeys.put("layout/dialog_game_score_0", R.layout.dialog_game_score);
      sKeys.put("layout/dialog_grade_view_0", R.layout.dialog_grade_view);
      sKeys.put("layout/dialog_recommend_0", R.layout.dialog_recommend);
      sKeys.put("layout/dialog_recommend_left_0", R.layout.dialog_recommend_left);
      sKeys.put("layout/floatview_update_app_0", R.layout.floatview_update_app);
      sKeys.put("layout/fragment_game_0", R.layout.fragment_game);
      sKeys.put("layout/fragment_game3_0", R.layout.fragment_game3);
      sKeys.put("layout/fragment_game_v2_0", R.layout.fragment_game_v2);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      // The layout-ar entries are placed next to their default entries. HashMap keys are distinct
      // strings, so insertion order has no effect on lookups.
      sKeys.put("layout-ar/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_hot_game_0", R.layout.fragment_hot_game);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_mine_test_0", R.layout.fragment_mine_test);
      sKeys.put("layout/fragment_new_game_0", R.layout.fragment_new_game);
      sKeys.put("layout/fragment_offine_game_0", R.layout.fragment_offine_game);
      // Last of the 50 entries; the count here exceeds the 44 entries in INTERNAL_LAYOUT_ID_LOOKUP
      // by exactly the six layout-ar tags.
      sKeys.put("layout/fragment_rangking_list_0", R.layout.fragment_rangking_list);
    }
  }
}
