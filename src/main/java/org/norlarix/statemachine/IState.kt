/*
 * Contract for a state: an action, plus entry and exit checks that default to allowed.
 */
package org.norlarix.statemachine

interface IState {
    val loop: Boolean
    fun before() = true
    fun doing()
    fun after() = true
}
