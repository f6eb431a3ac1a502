/*
 * Room implementation of the empty interface, needing no type converters.
 */
package app.data.dao;

import java.util.Collections;
import java.util.List;

public final class EmptyDao_Impl implements EmptyDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
