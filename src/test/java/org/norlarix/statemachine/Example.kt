/*
 * Steps a start, looping drive and park machine until it reports done.
 */
package org.norlarix.statemachine

fun main() {
    var fuel = 3
    val start = state { doing { println("start") } }
    val drive = state {
        loop = true
        doing { println("drive, fuel left ${--fuel}") }
    }
    val park = state {
        // This gate keeps drive repeating, so it prints fuel 2, 1, then 0.
        before { fuel == 0 }
        doing { println("park") }
    }
    val machine = StateMachine(start)
    machine.register(start to drive)
    machine.register(drive to park)
    while (!machine.done) machine.execute()
}
