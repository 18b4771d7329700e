/*
 * Turns a per-item key function into a lookup by index into the member items.
 */
package sn.axisconsulting.ptt.ui.jokko

internal class InviteMembersKey(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(
        index: Int,
    ): Any =
        key(items[index])
}
