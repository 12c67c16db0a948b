/*
 * Holds one inventory slot's count and its active and unlocked flags.
 */
package ru.cylaren.Pingvin;

final class ItemSlot {
    public int count;
    public boolean active;
    public boolean unlocked;

    ItemSlot() {
        count=0;
        active=false;
        unlocked=false;
    }
}
