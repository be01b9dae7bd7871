/*
 * Holds the entry node of a circular doubly linked list; null means the list is empty.
 */
package jp.obdeTia;

public class ListHead
{
    public Object head = null;
}
