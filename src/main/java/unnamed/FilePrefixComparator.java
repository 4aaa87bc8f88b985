/*
 * Orders files by the first ReportPersistence.prefixLength characters of their names, compared as
 * strings; files that share that prefix compare equal.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

public final class FilePrefixComparator implements Comparator {
    public static final FilePrefixComparator INSTANCE = new FilePrefixComparator();

    @Override
    public int compare(Object o1, Object o2) {
      File file1 = (File) o1;
      File file2 = (File) o2;
      // A name shorter than prefixLength makes substring throw StringIndexOutOfBoundsException.
      String prefix1 = file1.getName().substring(0, ReportPersistence.prefixLength);
      String prefix2 = file2.getName().substring(0, ReportPersistence.prefixLength);

      return prefix1.compareTo(prefix2);
    }
  }
