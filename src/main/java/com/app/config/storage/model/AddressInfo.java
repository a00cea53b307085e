/*
 * Maps one row of the address table through ORMLite annotations, holding a place's names,
 * administrative codes, pinyin, level and full name, with a getter and setter per field. Rows are
 * built from JSON and queried by the storage utilities, which filter on the p_n, c_n and f_n
 * columns using these exact field names.
 */
package com.app.config.storage.model;

import com.j256.ormlite.field.DatabaseField;

public class AddressInfo {
    /**
     * The database fills this in on insert, so a new object keeps the int default of 0 until
     * create assigns the key.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    /*地址名称，市/镇/县/区/ 如北新街道办事处*/
    private String a_n;
    @DatabaseField
    /*省编码*/
    private String p_c;
    @DatabaseField
    /*市编码*/
    private String c_c;
    @DatabaseField
    /*区编码*/
    private String ar_c;
    @DatabaseField
    /*地址编码*/
    private String a_c;
    @DatabaseField
    /*地址的拼音，不带声调，如：hubei*/
    private String n;
    @DatabaseField
    /*地址描述信息*/
    private String desc;
    @DatabaseField
    /*层级信息：省/市/区*/
    private String l;
    /**
     * Unique column: two records with the same full administrative name cannot both be stored, so
     * a create with an f_n already in the table throws.
     */
    @DatabaseField(unique = true)
    /*地址的国家行政区全名，如湖北省武汉市洪山区*/
    private String f_n;

    @DatabaseField
    /*省名称*/
    private String p_n;
    @DatabaseField
    /*市名称*/
    private String c_n;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getA_c() {
        return a_c;
    }

    public void setA_c(String a_c) {
        this.a_c = a_c;
    }

    public String getAr_c() {
        return ar_c;
    }

    public void setAr_c(String ar_c) {
        this.ar_c = ar_c;
    }

    public String getA_n() {
        return a_n;
    }

    public void setA_n(String a_n) {
        this.a_n = a_n;
    }

    public String getP_c() {
        return p_c;
    }

    public void setP_c(String p_c) {
        this.p_c = p_c;
    }

    public String getC_c() {
        return c_c;
    }

    public void setC_c(String c_c) {
        this.c_c = c_c;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    public String getF_n() {
        return f_n;
    }

    public void setF_n(String f_n) {
        this.f_n = f_n;
    }

    public String getP_n() {
        return p_n;
    }

    public void setP_n(String p_n) {
        this.p_n = p_n;
    }

    public String getC_n() {
        return c_n;
    }

    public void setC_n(String c_n) {
        this.c_n = c_n;
    }

}
