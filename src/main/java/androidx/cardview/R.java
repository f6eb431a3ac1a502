package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int cardBackgroundColor = 2130968779;
        public static final int cardCornerRadius = 2130968780;
        public static final int cardElevation = 2130968781;
        public static final int cardMaxElevation = 2130968783;
        public static final int cardPreventCornerOverlap = 2130968784;
        public static final int cardUseCompatPadding = 2130968785;
        public static final int cardViewStyle = 2130968786;
        public static final int contentPadding = 2130968899;
        public static final int contentPaddingBottom = 2130968900;
        public static final int contentPaddingLeft = 2130968902;
        public static final int contentPaddingRight = 2130968903;
        public static final int contentPaddingTop = 2130968905;

        private attr() {
        }
    }

    public static final class color {
        public static final int cardview_dark_background = 2131099735;
        public static final int cardview_light_background = 2131099736;
        public static final int cardview_shadow_end_color = 2131099737;
        public static final int cardview_shadow_start_color = 2131099738;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131165280;
        public static final int cardview_default_elevation = 2131165281;
        public static final int cardview_default_radius = 2131165282;

        private dimen() {
        }
    }

    public static final class style {
        public static final int Base_CardView = 2131951632;
        public static final int CardView = 2131951848;
        public static final int CardView_Dark = 2131951849;
        public static final int CardView_Light = 2131951850;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
        public static final int[] CardView;

        static {
            int[] attrs = new int[13];
            attrs[0] = 16843071;
            attrs[1] = 16843072;
            attrs[2] = 2130968779;
            attrs[3] = 2130968780;
            attrs[4] = 2130968781;
            attrs[5] = 2130968783;
            attrs[6] = 2130968784;
            attrs[7] = 2130968785;
            attrs[8] = 2130968899;
            attrs[9] = 2130968900;
            attrs[10] = 2130968902;
            attrs[11] = 2130968903;
            attrs[12] = 2130968905;
            CardView = attrs;
        }

        private styleable() {
        }
    }
}
