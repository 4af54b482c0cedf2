/*
 * Builds an IState from lambdas set inside a DSL block. Any hook left unset passes its check or
 * does nothing.
 */
package org.norlarix.statemachine

class StateBuilderDsl {
    private var before: () -> Boolean = { true }
    private var doing: () -> Unit = { }
    private var after: () -> Boolean = { true }
    var loop = false

    fun before(block: () -> Boolean) {
        before = block
    }

    fun doing(block: () -> Unit) {
        doing = block
    }

    fun after(block: () -> Boolean) {
        after = block
    }

    /**
     * The built state calls the builder's stored lambdas each time a hook runs, but loop is copied
     * once here.
     */
    internal fun build() = object : IState {
        override val loop = this@StateBuilderDsl.loop
        override fun doing() = this@StateBuilderDsl.doing()
        override fun before() = this@StateBuilderDsl.before()
        override fun after() = this@StateBuilderDsl.after()
    }
}

fun state(block: StateBuilderDsl.() -> Unit): IState = StateBuilderDsl().apply(block).build()
