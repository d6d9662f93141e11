/*
 * Holds one record of thirteen fields: two longs, one int and ten strings. Each field has a getter
 * and a setter that stores the value as given, with no checks or conversion. Setters return the
 * same instance, so a record is built by chaining calls on one object. The class is Serializable
 * and marked @Keep, which tells code shrinking to keep it rather than remove or rename it.
 * toString renders every field.
 */
package com.jalnezo.widget.constellation.data;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 星座实体类
 */
@Keep
public class Constellation implements Serializable {

    private long    id;
    /**
     * The long date and the string datetime are set separately, so nothing keeps them in
     * agreement.
     */
    private long    date;
    private String  name;
    private String  datetime;
    private String  all;
    private String  color;
    private String  health;
    private String  love;
    private String  money;
    /**
     * A primitive, so an unset number reads as 0 rather than null, unlike the string fields.
     */
    private int     number;
    private String  summary;
    private String  work;
    private String  qfriend;

    public String getAll() {
        return all;
    }

    public String getColor() {
        return color;
    }

    public long getDate() {
        return date;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getHealth() {
        return health;
    }

    public long getId() {
        return id;
    }

    public String getLove() {
        return love;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public String getQfriend() {
        return qfriend;
    }

    public String getSummary() {
        return summary;
    }

    public String getWork() {
        return work;
    }

    /**
     * Returning this allows chains such as new Constellation().setName(n).setNumber(3), which sets
     * two fields on one object.
     */
    public Constellation setAll(String all) {
        this.all = all;
        return this;
    }

    public Constellation setColor(String color) {
        this.color = color;
        return this;
    }

    public Constellation setDate(long date) {
        this.date = date;
        return this;
    }

    public Constellation setDatetime(String datetime) {
        this.datetime = datetime;
        return this;
    }

    public Constellation setHealth(String health) {
        this.health = health;
        return this;
    }

    public Constellation setId(long id) {
        this.id = id;
        return this;
    }

    public Constellation setLove(String love) {
        this.love = love;
        return this;
    }

    public Constellation setMoney(String money) {
        this.money = money;
        return this;
    }

    public Constellation setName(String name) {
        this.name = name;
        return this;
    }

    public Constellation setNumber(int number) {
        this.number = number;
        return this;
    }

    public Constellation setQfriend(String qfriend) {
        this.qfriend = qfriend;
        return this;
    }

    public Constellation setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public Constellation setWork(String work) {
        this.work = work;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and an unset one prints as null. The long
        // and int fields appear unquoted, so a fresh object shows id=0, date=0 and number=0.
        return "Constellation{" +
                "id="       + id +
                ", date="   + date +
                ", name='"  + name + '\'' +
                ", datetime='" + datetime + '\'' +
                ", all='"   + all + '\'' +
                ", color='" + color + '\'' +
                ", health='"+ health + '\'' +
                ", love='"  + love + '\'' +
                ", money='" + money + '\'' +
                ", number=" + number +
                ", summary='" + summary + '\'' +
                ", work='"  + work + '\'' +
                ", qfriend='" + qfriend + '\'' +
                '}';
    }
}
