/*
 * Looks up cues by time and converts between event indices and their times.
 */
package unnamed;

import java.util.List;

public interface SubtitleSource {
  int findIndex(long timeUs);

  long getTimeUs(int index);

  List getCues(long timeUs);

  int size();
}
