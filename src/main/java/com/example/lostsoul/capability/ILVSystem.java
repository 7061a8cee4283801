/*
 * Contract for a player's experience and level, with level-up checks, copying, and level-based
 * attack and defense bonuses.
 */
package com.example.lostsoul.capability;

public interface ILVSystem {
    int getExp();
    int getLV();
    void addExp(int amount);
    void setExp(int exp);
    void setLV(int lv);
    void checkLevelUp();
    void copyFrom(ILVSystem source);
    int getExpRequiredForNextLevel();

    float getAttackBonus();
    float getDefenseBonus();
}
