/*
 * Checks the state builder and StateMachine. A registered transition returns a callable that fails
 * unless the machine sits at its source and both the source's after gate and the target's before
 * gate pass. Execute runs and advances states until done, and transfer and reset move the machine
 * directly.
 */
package org.norlarix.statemachine

import kotlin.test.*

class StateMachineTest {
    @Test
    fun statesFromBuilderAndOwnClasses() {
        var ran = false
        val built = state { before { false }; doing { ran = true } }
        built.doing()
        // Unset gates default to true and loop to false, as the Own class also shows.
        assertTrue(ran && !built.before() && built.after() && !built.loop)
        class Own : IState { override val loop = false; override fun doing() {} }
        assertTrue(Own().before() && Own().after())
    }

    @Test
    fun eventMovesOnlyFromCurrentThroughGates() {
        var leave = true
        var enter = true
        val a = state {}
        val b = state { after { leave } }
        val c = state { before { enter } }
        val m = StateMachine(a)
        val toC = m.register(b to c)
        // Fails because the machine is still at a, not b.
        assertFalse(toC())
        assertTrue(m.register(a to b)())
        leave = false
        assertFalse(toC())
        leave = true; enter = false
        assertFalse(toC())
        enter = true
        assertTrue(toC())
        assertSame(c, m.current)
    }

    @Test
    fun executeMovesLoopsAndEnds() {
        var n = 0
        val log = mutableListOf<String>()
        val a = state { doing { log += "a" } }
        val b = state { loop = true; doing { log += "b"; n++ } }
        val c = state { before { n == 2 }; doing { log += "c" } }
        val m = StateMachine(a)
        m.register(a to b)
        m.register(b to c)
        while (!m.done) m.execute()
        // An extra execute after done adds nothing to the log.
        m.execute()
        assertEquals(listOf("a", "b", "b", "c"), log)
    }

    @Test
    fun transferAndReset() {
        var leave = false
        val a = state { after { leave } }
        val b = state {}
        val m = StateMachine(a)
        assertFalse(m.transfer(b))
        leave = true
        assertTrue(m.transfer(b))
        assertSame(b, m.current)
        // Transferring to null ends the machine; reset then returns it to the initial state a.
        assertTrue(m.transfer(null))
        assertTrue(m.done)
        assertTrue(m.reset())
        assertSame(a, m.current)
    }
}
