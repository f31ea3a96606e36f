// Stand-in for the androidx data binding runtime: the merged mapper the build generates for the app.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.evnolix.horusreport.DataBinderMapperImpl());
    }
}
