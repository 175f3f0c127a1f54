/*
 * Holds the suspended state of a coroutine call on DurangaService. When resumed, invokeSuspend
 * stores the resume value and calls DurangaService.Companion.shufflePlaylist again with this
 * object, so that method can read result, label and tempValue from it.
 */
package app.core;

import cz.daldelia.jirikara.DurangaService;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "cz.daldelia.jirikara.DurangaService", f = "DurangaService.kt", l = 84, m = "loadSounds")
public final class SoundLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object tempValue;
    public Object result;
    public int label;
    public final DurangaService service;

    public SoundLoadContinuation(DurangaService service, kotlin.coroutines.Continuation<? super SoundLoadContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // result must be set before the call so that shufflePlaylist can read the resumed value
        // from this object.
        this.result = obj;
        // The sign bit marks a resumed call for the state machine.
        this.label |= Integer.MIN_VALUE;
        return DurangaService.Companion.shufflePlaylist(this.service, this);
    }
}
