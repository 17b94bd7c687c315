/*
 * Pairs a display name with its spelling string and orders instances by the spelling alone, while
 * equality and hashing use both fields.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

/**
 * 存储汉字及其拼音的封装类
 */

public class HanziAndSpellBean implements Serializable, Comparable<HanziAndSpellBean> {
    private String spell;
    private String name;

    public HanziAndSpellBean(String name , String spell){
        this.name = name;
        this.spell = spell;
    }

    /**
     * Uses String.compareTo on spell, which compares UTF-16 code units case-sensitively; a null
     * spell on either side throws NullPointerException. Two beans with the same spell but
     * different names compare as 0 yet are not equal, so a TreeSet or TreeMap keeps only one of
     * them.
     */
    @Override
    public int compareTo(HanziAndSpellBean another) {
        return this.spell.compareTo(another.spell);
    }

    public String getName() {
        return name;
    }

    public String getSpell() {
        return spell;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    @Override
    public String toString() {
        return "HanziAndSpellBean{" +
                "name='" + name + '\'' +
                ", spell='" + spell + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        HanziAndSpellBean that = (HanziAndSpellBean) o;

        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        if (spell != null ? !spell.equals(that.spell) : that.spell != null) {
            return false;
        }

        return true;
    }

    /**
     * Computes 31 * hash(name) + hash(spell), treating a null field as 0, which keeps it
     * consistent with equals.
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (spell != null ? spell.hashCode() : 0);
        return result;
    }
}
