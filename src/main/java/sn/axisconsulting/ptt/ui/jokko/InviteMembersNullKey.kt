/*
 * Key selector for member items that always returns null, whatever the item.
 */
package sn.axisconsulting.ptt.ui.jokko

internal object InviteMembersNullKey : (Any?) -> Any? {
    override fun invoke(
        item: Any?,
    ): Any? = null
}
