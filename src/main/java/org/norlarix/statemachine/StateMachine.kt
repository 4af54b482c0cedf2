/*
 * Drives states through a registered transition graph that starts at origin, and a null current
 * means finished. execute runs the current state's action, then moves to the first target whose
 * exit and entry checks pass. Every change of current happens inside trans under one lock.
 */
package org.norlarix.statemachine

class StateMachine<T : IState>(private val origin: T) {
    private val lock = Object()
    var current: T? = origin
        private set
    private val targets = mutableMapOf<T, MutableSet<T>>()

    // Runs the condition under the lock and moves to target if it holds
    fun (() -> Boolean).trans(target: T?): Boolean =
        synchronized(lock) {
            this().also { if (it) current = target }
        }

    val done get() = current == null

    fun event(pair: Pair<T, T>): () -> Boolean =
        { { current === pair.first && pair.first.after() && pair.second.before() }.trans(pair.second) }

    fun register(pair: Pair<T, T>) = event(pair).also {
        if (pair.first !== pair.second) {
            targets[pair.first]?.add(pair.second) ?: targets.put(pair.first, mutableSetOf(pair.second))
            if (targets[pair.second] == null) targets[pair.second] = mutableSetOf()
        }
    }

//行为逻辑
    fun execute() {
        val last = current ?: return
        last.doing()

        // Each event call switches current itself when its checks pass. If none passes and the
        // state does not loop, target is null, and the trans below sets current to null.
        val target: T? = targets[last]?.firstOrNull { event(last to it)() }
            ?: if (last.loop && event(last to last)()) last else null
        { current === last }.trans(target)
    }

    fun transfer(target: T?) = { (current?.after() ?: true) && (target?.before() ?: true) }.trans(target)

    fun reset() = transfer(origin)
}
