/*
 * Calls top-level helpers of app.coroutine directly and asserts their results: coroutine launch,
 * cancel and resume plumbing, Material corner and elevation helpers, and small value helpers. The
 * suppression lets the test build kotlinx.coroutines internals such as DispatchedContinuation with
 * its _state, CompletedExceptionally and CompletedWithCancellation. Robolectric supplies the views
 * and themes that the shape and elevation test needs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import java.io.Closeable
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.DispatchedContinuation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CoroutineUtilsTest {

    /** Keeps what it is resumed with. */
    private class Recorder : Continuation<Any?> {
        var result: Result<Any?>? = null
        override val context = EmptyCoroutineContext
        override fun resumeWith(result: Result<Any?>) {
            this.result = result
        }
    }

    @Test
    fun coroutinePlumbing() {
        // Dispatchers.Unconfined runs a started coroutine at once in the calling thread, so each
        // assertion right after a start already sees its effect.
        val scope = CoroutineScope(Dispatchers.Unconfined + CoroutineName("scope"))
        var name: String? = null
        val lazy = launchCoroutine(scope, CoroutineName("given"), CoroutineStart.LAZY, { name = coroutineContext[CoroutineName]?.name }, 0, null)
        assertFalse(lazy.isActive)
        lazy.start()
        assertEquals("given", name)
        // With 3 in place of 0, both the given context and LAZY are ignored: the block runs
        // without start() and sees the scope's own name.
        launchCoroutine(scope, CoroutineName("given"), CoroutineStart.LAZY, { name = coroutineContext[CoroutineName]?.name }, 3, null)
        assertEquals("scope", name)

        val job = Job()
        // A context that is itself a Job gets cancelled; one with no Job passes without throwing.
        cancelContext(job, null, 0, null)
        assertTrue(job.isCancelled)
        cancelContext(EmptyCoroutineContext, null, 0, null)

        val failure = IOException("failed")
        for (undispatched in listOf(false, true)) {
            val recorder = Recorder()
            val task = DispatchedContinuation(Dispatchers.Unconfined, recorder)
            // The hand-set _state is what resumeDispatched hands to the recorder, whether or not
            // undispatched is set.
            task._state = "done"
            resumeDispatched(task, task, undispatched)
            assertEquals("done", recorder.result!!.getOrNull())
            // An exceptional state reaches the recorder as a failed Result carrying the same
            // exception.
            task._state = CompletedExceptionally(failure)
            resumeDispatched(task, task, undispatched)
            assertSame(failure, recorder.result!!.exceptionOrNull())
        }

        // With no onCancellation the value stays as it is; with one it is wrapped together with
        // the handler, while a failure becomes CompletedExceptionally regardless of the handler.
        assertEquals("done", toState<String>("done", null))
        val onCancellation: (Throwable) -> Unit = {}
        val withHandler = toState<String>("done", onCancellation) as CompletedWithCancellation
        assertEquals("done", withHandler.result)
        assertSame(onCancellation, withHandler.onCancellation)
        assertSame(failure, (toState<String>(failureResult(failure), onCancellation) as CompletedExceptionally).cause)

        // A plain value returns quietly; a failure result rethrows its exception.
        throwOnFailure("done")
        assertSame(failure, runCatching { throwOnFailure(failureResult(failure)) }.exceptionOrNull())

        val recorder = Recorder()
        // A plain continuation prints as its toString, "@" and its identity hash in hex; a
        // DispatchedContinuation prints its own toString.
        assertEquals("$recorder@${Integer.toHexString(System.identityHashCode(recorder))}", toDebugString(recorder))
        val dispatched = DispatchedContinuation(Dispatchers.Unconfined, recorder)
        assertEquals(dispatched.toString(), toDebugString(dispatched))

        // Of modes 0 to 3, only 1 and 2 count as cancellable.
        assertEquals(listOf(false, true, true, false), (0..3).map { isCancellableMode(it) })
    }

    @Test
    fun shapeAndElevation() {
        // Family 1 gives a cut corner; any other value, 0 or 7 alike, gives a rounded one.
        assertTrue(createCornerTreatment(1) is CutCornerTreatment)
        assertTrue(createCornerTreatment(0) is RoundedCornerTreatment)
        assertTrue(createCornerTreatment(7) is RoundedCornerTreatment)

        val app = RuntimeEnvironment.getApplication()
        val view = View(app)
        view.background = MaterialShapeDrawable()
        setElevation(view, 4f)
        assertEquals(4f, (view.background as MaterialShapeDrawable).elevation, 0f)

        val outer = FrameLayout(app).apply { elevation = 2f }
        val inner = FrameLayout(app).apply { elevation = 3f }
        outer.addView(inner)
        inner.addView(view)
        // Dark Material themes turn the elevation overlay on, light ones leave it off.
        val overlay = MaterialShapeDrawable().apply {
            initializeElevationOverlay(ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents))
        }
        setParentAbsoluteElevation(view, overlay)
        // The ancestors' elevations add up, 2 + 3 = 5; a drawable with no elevation overlay keeps
        // 0.
        assertEquals(5f, overlay.parentAbsoluteElevation, 0f)
        val plain = MaterialShapeDrawable()
        setParentAbsoluteElevation(view, plain)
        assertEquals(0f, plain.parentAbsoluteElevation, 0f)
    }

    @Test
    fun valueHelpers() {
        // Radixes 2 to 36 come back unchanged; 1 and 37 throw IllegalArgumentException.
        assertEquals(2, checkRadix(2))
        assertEquals(36, checkRadix(36))
        for (radix in listOf(1, 37)) {
            assertTrue(runCatching { checkRadix(radix) }.exceptionOrNull() is IllegalArgumentException)
        }

        val closeFailure = IOException("close")
        val failing = Closeable { throw closeFailure }
        // With no cause, close's own failure is thrown; with a cause, it is added to the cause as
        // suppressed and nothing is thrown; a null closeable does nothing.
        assertSame(closeFailure, runCatching { closeFinally(failing, null) }.exceptionOrNull())
        val cause = IllegalStateException("first")
        closeFinally(failing, cause)
        assertSame(closeFailure, cause.suppressed.single())
        closeFinally(null, null)

        // From (1, 1) to (4, 5) the offsets are 3 and 4, so the distance is 5.
        assertEquals(5f, distance(1f, 1f, 4f, 5f), 0f)
        assertFalse(charEquals('a', 'A', false))
        assertTrue(charEquals('a', 'A', true))
        assertFalse(charEquals('a', 'b', true))
        // 10 + (20 − 10) × 0.25 = 12.5.
        assertEquals(12.5f, lerp(10f, 20f, 0.25f), 0f)
        assertEquals("String", classSimpleName("text"))
        val value = Any()
        assertEquals(Integer.toHexString(System.identityHashCode(value)), hexAddress(value))
        // Int maps to the boxed Integer class, not to the primitive int.
        assertSame(Integer::class.java, javaObjectType(Int::class))
    }
}
