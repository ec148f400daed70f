/*
 * A merged mapper whose only step, in the constructor, is to register the app module's mapper,
 * through which every layout lookup is then answered.
 */
package androidx.databinding;

/**
 * The app's merged data-binding mapper, which DataBindingUtil loads by this name. The build runs no data-binding
 * compiler, so it is written here: it joins the app module's mapper, which brings in its dependencies' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new org.welraria.mobile.memories.DataBinderMapperImpl());
    }
}
