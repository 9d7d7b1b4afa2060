// Stand-in for androidx.media3.datasource.HttpDataSource (R8 name n1.q_2), as an n1.g_2 data source.
package n1;

public interface q_2 extends g_2 {}
