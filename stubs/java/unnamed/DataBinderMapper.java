// Stand-in for the data-binding runtime's mapper base class (not served here); nothing in the app
// binds data through it.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class DataBinderMapper {

    public List<DataBinderMapper> collectDependencies() {
        return new ArrayList<>();
    }
}
