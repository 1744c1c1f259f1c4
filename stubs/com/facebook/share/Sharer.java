// Stand-in for Facebook's sharer: its result type.
package com.facebook.share;

public interface Sharer {
    /**
     * Empty here, while Facebook's Result carries the post id.
     */
    class Result {
    }
}
