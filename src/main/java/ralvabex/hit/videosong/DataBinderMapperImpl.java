/*
 * Supplies the data-binding mapper for this package: it maps no layouts of its own (its id map is
 * empty) and delegates to the base adapters mapper.
 */
package ralvabex.hit.videosong;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray idMap = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> list = new ArrayList<>(1);
    list.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return list;
  }

}
