// Stand-in for the data-binding base adapters' mapper (not served here); it maps nothing.
package com.android.databinding.library.baseAdapters;

import unnamed.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
