/*
 * One-argument function from P1 to R, typed as a Kotlin Function.
 */
package unnamed;

import kotlin.Function;

public interface OneArgFunction<P1, R> extends Function<R> {
    R invoke(P1 p1);
}
