/*
 * The key for GameManager's tracker cache; APP_TRACKER is its only kind.
 */
package jp.obdeTia;

enum TrackerType
{
    APP_TRACKER;
    private TrackerType() {}
}
