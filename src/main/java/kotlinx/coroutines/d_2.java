/*
 * Each static method passes its arguments unchanged to the method of the same name on e_2 and
 * returns that result, adding no logic of its own.
 */
package kotlinx.coroutines;

public final class d_2 {
    public static final g1 a(d0 scope, g.w.g_2 context, f0 start,
            g.z.b.p<? super d0, ? super g.w.d_2<? super g.t>, ? extends Object> block) {
        return e_2.a(scope, context, start, block);
    }

    /**
     * Takes two extra arguments, mask and marker, and forwards them as given.
     */
    public static g1 b(d0 scope, g.w.g_2 context, f0 start, g.z.b.p block, int mask, Object marker) {
        return e_2.b(scope, context, start, block, mask, marker);
    }

    public static final <T> Object c(g.w.g_2 context, g.z.b.p<? super d0, ? super g.w.d_2<? super T>, ? extends Object> block,
            g.w.d_2<? super T> continuation) {
        return e_2.c(context, block, continuation);
    }
}
