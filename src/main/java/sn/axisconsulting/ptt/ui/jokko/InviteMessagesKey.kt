/*
 * Turns a per-item key function into a lookup by list index.
 */
package sn.axisconsulting.ptt.ui.jokko

internal class InviteMessagesKey(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(
        index: Int,
    ): Any =
        key(items[index])
}
