// Uses internal coroutine and Result APIs
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.coroutine

import android.view.View
import androidx.core.view.ViewCompat
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import java.io.Closeable
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.MODE_CANCELLABLE
import kotlinx.coroutines.MODE_CANCELLABLE_REUSABLE
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.launch

/**
 * The cause, mask and marker are ignored; the context's Job, if any, is cancelled without a cause,
 * and a context with no Job is left alone.
 */
fun cancelContext(context: CoroutineContext, cause: CancellationException?, mask: Int, marker: Any?) {
    context[Job]?.cancel(null)
}

/**
 * ROUNDED and any unknown value both give rounded corners; only CUT gives cut corners.
 */
fun createCornerTreatment(cornerFamily: Int): CornerTreatment {
    // Any value other than CUT falls back to rounded corners.
    if (cornerFamily != CornerFamily.ROUNDED) {
        if (cornerFamily != CornerFamily.CUT) {
            return RoundedCornerTreatment()
        }
        return CutCornerTreatment()
    }
    return RoundedCornerTreatment()
}

// The mask bits select the default context (1) and the default start (2)
fun launchCoroutine(
    scope: CoroutineScope,
    context: CoroutineContext,
    start: CoroutineStart,
    block: suspend CoroutineScope.() -> Unit,
    mask: Int,
    marker: Any?
): Job {
    var launchContext = context
    var launchStart = start
    // A mask of 3 replaces both the context and the start, a mask of 0 keeps both given values.
    if ((mask and 1) != 0) {
        launchContext = EmptyCoroutineContext
    }
    if ((mask and 2) != 0) {
        launchStart = CoroutineStart.DEFAULT
    }
    return scope.launch(launchContext, launchStart, block)
}

/**
 * Only a MaterialShapeDrawable background takes the elevation; any other background is left
 * unchanged.
 */
fun setElevation(view: View, elevation: Float) {
    val background = view.background
    if (background is MaterialShapeDrawable) {
        background.elevation = elevation
    }
}

/**
 * Sums the elevation of every View ancestor and stops at the first parent that is not a View.
 * Ancestors at 4 and 2 give 6. This runs only when the overlay is enabled.
 */
fun setParentAbsoluteElevation(view: View, materialShapeDrawable: MaterialShapeDrawable) {
    if (materialShapeDrawable.isElevationOverlayEnabled) {
        var absoluteElevation = 0.0f
        var parent = view.parent
        while (parent is View) {
            absoluteElevation += ViewCompat.getElevation(parent)
            parent = parent.parent
        }
        materialShapeDrawable.parentAbsoluteElevation = absoluteElevation
    }
}

/**
 * The valid range runs from Character.MIN_RADIX (2) to MAX_RADIX (36); a valid radix is returned
 * unchanged so the call can wrap an argument.
 */
fun checkRadix(radix: Int): Int {
    if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
        throw IllegalArgumentException("radix " + radix + " was not in valid range " + IntRange(Character.MIN_RADIX, Character.MAX_RADIX))
    }
    return radix
}

/**
 * After a failure, an exception thrown by close is added as suppressed to the original cause, so
 * the cause is what propagates. Without a cause, a close exception propagates itself. A null
 * closeable does nothing.
 */
fun closeFinally(closeable: Closeable?, cause: Throwable?) {
    if (closeable != null) {
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }
}

/**
 * Returns the boxed failure object a Result holds internally, typed as Any.
 */
fun failureResult(exception: Throwable): Any = Result.Failure(exception)

fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float =
    Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()

/**
 * Comparing the lowercase of both uppercase forms catches characters whose upper and lower
 * mappings are not symmetric; 'a' and 'A' already match at the uppercase step.
 */
fun charEquals(first: Char, second: Char, ignoreCase: Boolean): Boolean {
    if (first == second) {
        return true
    }
    if (!ignoreCase) {
        return false
    }
    val upperFirst = Character.toUpperCase(first)
    val upperSecond = Character.toUpperCase(second)
    return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
}

fun classSimpleName(value: Any): String = value.javaClass.simpleName

/**
 * Uses the identity hash, so an overridden hashCode does not change the text.
 */
fun hexAddress(value: Any): String = Integer.toHexString(System.identityHashCode(value))

// Boxed class for primitive types
fun <T : Any> javaObjectType(kClass: KClass<T>): Class<T> = kClass.javaObjectType

/**
 * Both cancellable modes, plain and reusable, count.
 */
fun isCancellableMode(mode: Int): Boolean = mode == MODE_CANCELLABLE || mode == MODE_CANCELLABLE_REUSABLE

/**
 * A fraction of 0 gives start and 1 gives end; from 0 to 8 at 0.25 gives 2. Fractions outside 0..1
 * are not clamped and extrapolate.
 */
fun lerp(start: Float, end: Float, fraction: Float): Float = fraction * end + (1.0f - fraction) * start

/**
 * The state is taken once and turned into either a boxed failure or the success value. The
 * undispatched path resumes the inner continuation directly inside the target's thread context,
 * and the finally restores that context even if resuming throws.
 */
fun <T> resumeDispatched(task: DispatchedTask<T>, delegate: Continuation<T>, undispatched: Boolean) {
    val state = task.takeState()
    val exception = task.getExceptionalResult(state)
    val result: Any? = if (exception != null) failureResult(exception) else task.getSuccessfulResult<T>(state)
    if (undispatched) {
        val dispatchedContinuation = delegate as DispatchedContinuation<T>
        val context = dispatchedContinuation.context
        val oldValue = updateThreadContext(context, dispatchedContinuation.countOrElement)
        try {
            dispatchedContinuation.continuation.resumeWith(Result<T>(result))
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } else {
        delegate.resumeWith(Result<T>(result))
    }
}

/**
 * A boxed failure rethrows its exception; any other value passes through.
 */
fun throwOnFailure(value: Any?) {
    if (value is Result.Failure) {
        throw value.exception
    }
}

/**
 * Other continuations print as their toString plus the identity hex; if toString throws, the class
 * name is used instead.
 */
fun toDebugString(continuation: Continuation<*>): String {
    if (continuation is DispatchedContinuation<*>) {
        return continuation.toString()
    }
    return runCatching { "$continuation@${hexAddress(continuation)}" }
        .getOrElse { "${continuation.javaClass.name}@${hexAddress(continuation)}" }
}

/**
 * A success with a handler is wrapped in CompletedWithCancellation so the handler is kept. A
 * success without one returns the raw value. A failure becomes CompletedExceptionally.
 */
fun <T> toState(result: Any?, onCancellation: ((Throwable) -> Unit)?): Any? {
    val exception = Result<T>(result).exceptionOrNull()
    if (exception == null) {
        if (onCancellation != null) {
            return CompletedWithCancellation(result, onCancellation)
        }
        return result
    }
    return CompletedExceptionally(exception)
}
