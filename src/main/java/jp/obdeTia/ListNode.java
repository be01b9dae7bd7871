/*
 * The links of a circular list node; both are null while the node is outside a list.
 */
package jp.obdeTia;

public class ListNode
{
    public Object next = null;
    public Object prev = null;
}
