/*
 * Registers the app module's own binding mapper in the merged mapper, so its layouts resolve
 * through DataBindingUtil.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by name: the app's mapper together with the mappers it
 * depends on. The data binding compiler would generate it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.game.center.DataBinderMapperImpl());
  }
}
