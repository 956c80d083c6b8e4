package app.pgs;

import java.util.List;

import x3.e_2;

/**
 * A single event at time 0 whose cues are returned for every requested time.
 */
final class PgsSubtitle implements e_2 {

    private final List<x3.a_2> cues;

    public PgsSubtitle(List<x3.a_2> cues) {
        this.cues = cues;
    }

    @Override
    public int g() {
        return 1;
    }

    @Override
    public long e(int index) {
        return 0;
    }

    @Override
    public int d(long timeUs) {
        return -1;
    }

    @Override
    public List<x3.a_2> f(long timeUs) {
        return this.cues;
    }
}
