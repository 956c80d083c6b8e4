/*
 * Reports all cues of a decoded sample as one event at time 0 with no later event, so getCues
 * returns the same list whatever time is asked.
 */
package app.pgs;

import java.util.List;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

final class PgsSubtitle implements Subtitle {

    private final List<Cue> cues;

    public PgsSubtitle(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        return 0;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return this.cues;
    }
}
