package app.core;

import cz.daldelia.jirikara.DurangaService;

@n2.e_2(c = "cz.daldelia.jirikara.DurangaService", f = "DurangaService.kt", l = 84, m = "loadSounds")
public final class SoundLoadContinuation extends n2.c_2 {
    public Object tempValue;
    public Object result;
    public int label;
    public final DurangaService service;

    public SoundLoadContinuation(DurangaService service, l2.d_2<? super SoundLoadContinuation> continuation) {
        super((l2.d_2) continuation);
        this.service = service;
    }

    @Override
    public final Object e(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for the state machine.
        this.label |= Integer.MIN_VALUE;
        return DurangaService.loadSounds(this.service, this);
    }
}
