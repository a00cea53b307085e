/*
 * Defines a protocol buffer message for the Wire library as 72 public boxed fields tagged 1 to 76,
 * with tags 9, 10, 12 and 19 left without a field. Each @ProtoField annotation pairs a field with
 * its tag number and wire type. SettingsBuilder fills these fields directly. equals and hashCode
 * walk the same tag sequence and keep a placeholder step at each tag that has no field. hashCode
 * caches its result in the hashCode field inherited from Message.
 */
package app.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Every field is a public boxed type, so null is a legal value for each one, and both equals and
 * hashCode handle it; the class is final, so equals only ever compares instances of this exact
 * class.
 */
public final class SettingsMessage extends Message {

    /**
     * Throughout, STRING pairs with String, INT64 with Long, INT32 with Integer, DOUBLE with
     * Double and BOOL with Boolean; keep each annotation's Datatype in step with the Java type of
     * its field.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String text1;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String text2;

    /**
     * SettingsBuilder fills this from longD and tag 8 from longI.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public Long longValue3;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public String text4;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public Integer count5;

    @ProtoField(tag = 6, type = Message.Datatype.DOUBLE)
    public Double number6;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public String text7;

    @ProtoField(tag = 8, type = Message.Datatype.INT64)
    public Long longValue8;

    /**
     * Tags 9 and 10 have no field, but equals and hashCode still keep a step for each; a field
     * added with either tag should replace that step rather than be appended.
     */
    @ProtoField(tag = 11, type = Message.Datatype.DOUBLE)
    public Double number11;

    /**
     * Tag 12 also has no field; its placeholder step in equals and hashCode sits between the steps
     * for tags 11 and 13.
     */
    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public Integer count13;

    @ProtoField(tag = 14, type = Message.Datatype.STRING)
    public String text14;

    /**
     * Filled by the builder from flagM, which starts as false.
     */
    @ProtoField(tag = 15, type = Message.Datatype.BOOL)
    public Boolean flag15;

    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public String text16;

    @ProtoField(tag = 17, type = Message.Datatype.INT32)
    public Integer count17;

    @ProtoField(tag = 18, type = Message.Datatype.INT32)
    public Integer count18;

    /**
     * Tag 19 is the last tag without a field; from here tags run without gaps up to 76.
     */
    @ProtoField(tag = 20, type = Message.Datatype.STRING)
    public String text20;

    @ProtoField(tag = 21, type = Message.Datatype.STRING)
    public String text21;

    @ProtoField(tag = 22, type = Message.Datatype.BOOL)
    public Boolean flag22;

    /**
     * SettingsBuilder fills this from its final flagT, so messages it builds always carry false
     * here.
     */
    @ProtoField(tag = 23, type = Message.Datatype.BOOL)
    public Boolean flag23;

    /**
     * Filled from the builder's numberU1; numberU goes to tag 50 instead.
     */
    @ProtoField(tag = 24, type = Message.Datatype.DOUBLE)
    public Double number24;

    @ProtoField(tag = 25, type = Message.Datatype.STRING)
    public String text25;

    @ProtoField(tag = 26, type = Message.Datatype.INT32)
    public Integer count26;

    @ProtoField(tag = 27, type = Message.Datatype.BOOL)
    public Boolean flag27;

    @ProtoField(tag = 28, type = Message.Datatype.BOOL)
    public Boolean flag28;

    @ProtoField(tag = 29, type = Message.Datatype.BOOL)
    public Boolean flag29;

    @ProtoField(tag = 30, type = Message.Datatype.BOOL)
    public Boolean flag30;

    @ProtoField(tag = 31, type = Message.Datatype.BOOL)
    public Boolean flag31;

    /**
     * Filled from the builder's textC, while textC1 goes to tag 2.
     */
    @ProtoField(tag = 32, type = Message.Datatype.STRING)
    public String text32;

    @ProtoField(tag = 33, type = Message.Datatype.BOOL)
    public Boolean flag33;

    @ProtoField(tag = 34, type = Message.Datatype.STRING)
    public String text34;

    /**
     * Filled from the builder's final flagF, so always false in messages it builds.
     */
    @ProtoField(tag = 35, type = Message.Datatype.BOOL)
    public Boolean flag35;

    @ProtoField(tag = 36, type = Message.Datatype.BOOL)
    public Boolean flag36;

    @ProtoField(tag = 37, type = Message.Datatype.STRING)
    public String text37;

    @ProtoField(tag = 38, type = Message.Datatype.DOUBLE)
    public Double number38;

    @ProtoField(tag = 39, type = Message.Datatype.INT32)
    public Integer count39;

    @ProtoField(tag = 40, type = Message.Datatype.BOOL)
    public Boolean flag40;

    @ProtoField(tag = 41, type = Message.Datatype.STRING)
    public String text41;

    @ProtoField(tag = 42, type = Message.Datatype.BOOL)
    public Boolean flag42;

    @ProtoField(tag = 43, type = Message.Datatype.BOOL)
    public Boolean flag43;

    @ProtoField(tag = 44, type = Message.Datatype.BOOL)
    public Boolean flag44;

    @ProtoField(tag = 45, type = Message.Datatype.BOOL)
    public Boolean flag45;

    @ProtoField(tag = 46, type = Message.Datatype.INT32)
    public Integer count46;

    @ProtoField(tag = 47, type = Message.Datatype.BOOL)
    public Boolean flag47;

    @ProtoField(tag = 48, type = Message.Datatype.BOOL)
    public Boolean flag48;

    @ProtoField(tag = 49, type = Message.Datatype.BOOL)
    public Boolean flag49;

    @ProtoField(tag = 50, type = Message.Datatype.DOUBLE)
    public Double number50;

    @ProtoField(tag = 51, type = Message.Datatype.DOUBLE)
    public Double number51;

    @ProtoField(tag = 52, type = Message.Datatype.DOUBLE)
    public Double number52;

    @ProtoField(tag = 53, type = Message.Datatype.DOUBLE)
    public Double number53;

    @ProtoField(tag = 54, type = Message.Datatype.DOUBLE)
    public Double number54;

    @ProtoField(tag = 55, type = Message.Datatype.BOOL)
    public Boolean flag55;

    @ProtoField(tag = 56, type = Message.Datatype.INT32)
    public Integer count56;

    @ProtoField(tag = 57, type = Message.Datatype.STRING)
    public String text57;

    @ProtoField(tag = 58, type = Message.Datatype.STRING)
    public String text58;

    @ProtoField(tag = 59, type = Message.Datatype.STRING)
    public String text59;

    @ProtoField(tag = 60, type = Message.Datatype.BOOL)
    public Boolean flag60;

    @ProtoField(tag = 61, type = Message.Datatype.BOOL)
    public Boolean flag61;

    @ProtoField(tag = 62, type = Message.Datatype.DOUBLE)
    public Double number62;

    @ProtoField(tag = 63, type = Message.Datatype.BOOL)
    public Boolean flag63;

    /**
     * Tags 64 and 65 are filled from the builder's final flagI0 and flagJ0, so both are false in
     * messages it builds.
     */
    @ProtoField(tag = 64, type = Message.Datatype.BOOL)
    public Boolean flag64;

    @ProtoField(tag = 65, type = Message.Datatype.BOOL)
    public Boolean flag65;

    @ProtoField(tag = 66, type = Message.Datatype.BOOL)
    public Boolean flag66;

    @ProtoField(tag = 67, type = Message.Datatype.STRING)
    public String text67;

    @ProtoField(tag = 68, type = Message.Datatype.BOOL)
    public Boolean flag68;

    @ProtoField(tag = 69, type = Message.Datatype.BOOL)
    public Boolean flag69;

    @ProtoField(tag = 70, type = Message.Datatype.DOUBLE)
    public Double number70;

    @ProtoField(tag = 71, type = Message.Datatype.DOUBLE)
    public Double number71;

    @ProtoField(tag = 72, type = Message.Datatype.DOUBLE)
    public Double number72;

    @ProtoField(tag = 73, type = Message.Datatype.BOOL)
    public Boolean flag73;

    @ProtoField(tag = 74, type = Message.Datatype.DOUBLE)
    public Double number74;

    @ProtoField(tag = 75, type = Message.Datatype.INT32)
    public Integer count75;

    /**
     * Tag 76 is the highest tag; a new field needs a step in both equals and hashCode at its tag
     * position, so that both walks stay in the same order.
     */
    @ProtoField(tag = 76, type = Message.Datatype.STRING)
    public String text76;

    /**
     * Compares the 72 fields pairwise through Message's two-argument equals helper; the && chain
     * stops at the first pair that does not match.
     */
    @Override
    public final boolean equals(Object o) {
        // The same reference needs no field comparison.
        if (o == this) {
            return true;
        }
        // Rejects null as well as any other type, since instanceof is false for null.
        if (!(o instanceof SettingsMessage)) {
            return false;
        }
        SettingsMessage r = (SettingsMessage) o;
        // The chain follows tag order 1 to 76; the (Object) null pairs stand at tags 9, 10, 12 and
        // 19 and read nothing from either message, so the result depends only on the real field
        // pairs.
        return equals(text1, r.text1)
                && equals(text2, r.text2)
                && equals(longValue3, r.longValue3)
                && equals(text4, r.text4)
                && equals(count5, r.count5)
                && equals(number6, r.number6)
                && equals(text7, r.text7)
                && equals(longValue8, r.longValue8)
                && equals((Object) null, (Object) null)
                && equals((Object) null, (Object) null)
                && equals(number11, r.number11)
                && equals((Object) null, (Object) null)
                && equals(count13, r.count13)
                && equals(text14, r.text14)
                && equals(flag15, r.flag15)
                && equals(text16, r.text16)
                && equals(count17, r.count17)
                && equals(count18, r.count18)
                && equals((Object) null, (Object) null)
                && equals(text20, r.text20)
                && equals(text21, r.text21)
                && equals(flag22, r.flag22)
                && equals(flag23, r.flag23)
                && equals(number24, r.number24)
                && equals(text25, r.text25)
                && equals(count26, r.count26)
                && equals(flag27, r.flag27)
                && equals(flag28, r.flag28)
                && equals(flag29, r.flag29)
                && equals(flag30, r.flag30)
                && equals(flag31, r.flag31)
                && equals(text32, r.text32)
                && equals(flag33, r.flag33)
                && equals(text34, r.text34)
                && equals(flag35, r.flag35)
                && equals(flag36, r.flag36)
                && equals(text37, r.text37)
                && equals(number38, r.number38)
                && equals(count39, r.count39)
                && equals(flag40, r.flag40)
                && equals(text41, r.text41)
                && equals(flag42, r.flag42)
                && equals(flag43, r.flag43)
                && equals(flag44, r.flag44)
                && equals(flag45, r.flag45)
                && equals(count46, r.count46)
                && equals(flag47, r.flag47)
                && equals(flag48, r.flag48)
                && equals(flag49, r.flag49)
                && equals(number50, r.number50)
                && equals(number51, r.number51)
                && equals(number52, r.number52)
                && equals(number53, r.number53)
                && equals(number54, r.number54)
                && equals(flag55, r.flag55)
                && equals(count56, r.count56)
                && equals(text57, r.text57)
                && equals(text58, r.text58)
                && equals(text59, r.text59)
                && equals(flag60, r.flag60)
                && equals(flag61, r.flag61)
                && equals(number62, r.number62)
                && equals(flag63, r.flag63)
                && equals(flag64, r.flag64)
                && equals(flag65, r.flag65)
                && equals(flag66, r.flag66)
                && equals(text67, r.text67)
                && equals(flag68, r.flag68)
                && equals(flag69, r.flag69)
                && equals(number70, r.number70)
                && equals(number71, r.number71)
                && equals(number72, r.number72)
                && equals(flag73, r.flag73)
                && equals(number74, r.number74)
                && equals(count75, r.count75)
                && equals(text76, r.text76);
    }

    /**
     * Combines the field hashes in tag order with multiplier 37, reading the same fields that
     * equals compares, so messages that are equal field by field get the same value.
     */
    @Override
    public final int hashCode() {
        // Here hashCode is the cache field inherited from Message, and 0 means not yet computed; a
        // message whose fields all contribute 0, such as one with every field null, is recomputed
        // on every call and still returns 0.
        int result = hashCode;
        if (result == 0) {
            // Starts from tag 1's hash alone, and a null field adds 0 at its step; for example,
            // with only text1 set to "a" (String hash 97), result is 97 here, and each of the 75
            // later steps multiplies by 37 and adds 0, with int overflow wrapping silently.
            result = text1 != null ? text1.hashCode() : 0;
            result = result * 37 + (text2 != null ? text2.hashCode() : 0);
            result = result * 37 + (longValue3 != null ? longValue3.hashCode() : 0);
            result = result * 37 + (text4 != null ? text4.hashCode() : 0);
            result = result * 37 + (count5 != null ? count5.hashCode() : 0);
            // Double.hashCode works on the bit pattern, so 0.0 and -0.0 hash differently.
            result = result * 37 + (number6 != null ? number6.hashCode() : 0);
            result = result * 37 + (text7 != null ? text7.hashCode() : 0);
            result = result * 37 + (longValue8 != null ? longValue8.hashCode() : 0);
            // Placeholder steps for tags 9 and 10: they multiply by 37 and add 0, so the hash of
            // the field at tag k ends up multiplied by 37 raised to 76 minus k.
            result = result * 37 + 0;
            result = result * 37 + 0;
            result = result * 37 + (number11 != null ? number11.hashCode() : 0);
            // Placeholder step for tag 12.
            result = result * 37 + 0;
            result = result * 37 + (count13 != null ? count13.hashCode() : 0);
            result = result * 37 + (text14 != null ? text14.hashCode() : 0);
            // Boolean.hashCode gives 1231 for true and 1237 for false, so a false flag still
            // changes the result, unlike a null one.
            result = result * 37 + (flag15 != null ? flag15.hashCode() : 0);
            result = result * 37 + (text16 != null ? text16.hashCode() : 0);
            result = result * 37 + (count17 != null ? count17.hashCode() : 0);
            result = result * 37 + (count18 != null ? count18.hashCode() : 0);
            // Placeholder step for tag 19.
            result = result * 37 + 0;
            result = result * 37 + (text20 != null ? text20.hashCode() : 0);
            result = result * 37 + (text21 != null ? text21.hashCode() : 0);
            result = result * 37 + (flag22 != null ? flag22.hashCode() : 0);
            result = result * 37 + (flag23 != null ? flag23.hashCode() : 0);
            result = result * 37 + (number24 != null ? number24.hashCode() : 0);
            result = result * 37 + (text25 != null ? text25.hashCode() : 0);
            result = result * 37 + (count26 != null ? count26.hashCode() : 0);
            result = result * 37 + (flag27 != null ? flag27.hashCode() : 0);
            result = result * 37 + (flag28 != null ? flag28.hashCode() : 0);
            result = result * 37 + (flag29 != null ? flag29.hashCode() : 0);
            result = result * 37 + (flag30 != null ? flag30.hashCode() : 0);
            result = result * 37 + (flag31 != null ? flag31.hashCode() : 0);
            result = result * 37 + (text32 != null ? text32.hashCode() : 0);
            result = result * 37 + (flag33 != null ? flag33.hashCode() : 0);
            result = result * 37 + (text34 != null ? text34.hashCode() : 0);
            result = result * 37 + (flag35 != null ? flag35.hashCode() : 0);
            result = result * 37 + (flag36 != null ? flag36.hashCode() : 0);
            result = result * 37 + (text37 != null ? text37.hashCode() : 0);
            result = result * 37 + (number38 != null ? number38.hashCode() : 0);
            result = result * 37 + (count39 != null ? count39.hashCode() : 0);
            result = result * 37 + (flag40 != null ? flag40.hashCode() : 0);
            result = result * 37 + (text41 != null ? text41.hashCode() : 0);
            result = result * 37 + (flag42 != null ? flag42.hashCode() : 0);
            result = result * 37 + (flag43 != null ? flag43.hashCode() : 0);
            result = result * 37 + (flag44 != null ? flag44.hashCode() : 0);
            result = result * 37 + (flag45 != null ? flag45.hashCode() : 0);
            result = result * 37 + (count46 != null ? count46.hashCode() : 0);
            result = result * 37 + (flag47 != null ? flag47.hashCode() : 0);
            result = result * 37 + (flag48 != null ? flag48.hashCode() : 0);
            result = result * 37 + (flag49 != null ? flag49.hashCode() : 0);
            result = result * 37 + (number50 != null ? number50.hashCode() : 0);
            result = result * 37 + (number51 != null ? number51.hashCode() : 0);
            result = result * 37 + (number52 != null ? number52.hashCode() : 0);
            result = result * 37 + (number53 != null ? number53.hashCode() : 0);
            result = result * 37 + (number54 != null ? number54.hashCode() : 0);
            result = result * 37 + (flag55 != null ? flag55.hashCode() : 0);
            result = result * 37 + (count56 != null ? count56.hashCode() : 0);
            result = result * 37 + (text57 != null ? text57.hashCode() : 0);
            result = result * 37 + (text58 != null ? text58.hashCode() : 0);
            result = result * 37 + (text59 != null ? text59.hashCode() : 0);
            result = result * 37 + (flag60 != null ? flag60.hashCode() : 0);
            result = result * 37 + (flag61 != null ? flag61.hashCode() : 0);
            result = result * 37 + (number62 != null ? number62.hashCode() : 0);
            result = result * 37 + (flag63 != null ? flag63.hashCode() : 0);
            result = result * 37 + (flag64 != null ? flag64.hashCode() : 0);
            result = result * 37 + (flag65 != null ? flag65.hashCode() : 0);
            result = result * 37 + (flag66 != null ? flag66.hashCode() : 0);
            result = result * 37 + (text67 != null ? text67.hashCode() : 0);
            result = result * 37 + (flag68 != null ? flag68.hashCode() : 0);
            result = result * 37 + (flag69 != null ? flag69.hashCode() : 0);
            result = result * 37 + (number70 != null ? number70.hashCode() : 0);
            result = result * 37 + (number71 != null ? number71.hashCode() : 0);
            result = result * 37 + (number72 != null ? number72.hashCode() : 0);
            result = result * 37 + (flag73 != null ? flag73.hashCode() : 0);
            result = result * 37 + (number74 != null ? number74.hashCode() : 0);
            result = result * 37 + (count75 != null ? count75.hashCode() : 0);
            result = result * 37 + (text76 != null ? text76.hashCode() : 0);
            // Stored only after the full walk, so the cache never holds a partial value; once it
            // is non-zero, later calls return it without reading the fields again.
            hashCode = result;
        }
        return result;
    }
}
