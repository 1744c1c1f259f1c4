/*
 * Turns each result report into an EventTask, with the id prefixed by cc_, and hands it to
 * TaskDispatcher.
 */
package com.valnetec.analyse;

public final class EventTracker implements ResultCallback
{
    public EventTracker(){
    }

    @Override
    public final void onResult(String id, boolean state)
    {
        TaskDispatcher.execute(new EventTask("cc_" + id, state));
    }
}
