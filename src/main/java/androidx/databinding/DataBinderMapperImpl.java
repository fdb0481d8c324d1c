/*
 * Registers a single delegate at construction, so every layout-to-binding lookup made through this
 * mapper is answered by that delegate.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by name; it hands on to the app's own mapper, which adds
 * the base-adapters mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.mivitia.miui.DataBinderMapperImpl());
  }
}
