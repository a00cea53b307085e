/*
 * Holds settings values in public fields and copies them into a fresh SettingsMessage when build()
 * is called. One value, textA, goes to an Envelope instead of the message. Callers set whichever
 * fields they need and then call build(). Fields left unset reach the message as null, except the
 * flags, which start as false. The builder's field letters do not follow the message's tag order,
 * so the assignments in build() are the only record of which field feeds which tag.
 */
package app.proto;

import app.envelope.Envelope;

/**
 * Every field is public and mutable except four final flags, and nothing here validates input, so
 * any value a caller stores, including null, is copied as is.
 */
public final class SettingsBuilder {

    public String textA;
    public String textB;
    public String textC;
    public String textD0;
    public String textE;
    public String textE1;
    public String textH;
    public String textH1;
    public String textL;
    public String textL0;
    public String textL1;
    public String textN;
    public String textQ;
    public String textR;
    public String textU0;
    public String textV;
    public String textB0;
    public String textC0;
    public String textC1;

    /**
     * These two Long fields feed the message's INT64 tags, 3 and 8.
     */
    public Long longD;
    public Long longI;

    public Integer countF;
    public Integer countJ;
    public Integer countK;
    public Integer countO;
    public Integer countP;
    public Integer countQ;
    public Integer countW;
    public Integer countA0;
    public Integer countT0;

    public Double numberG;
    public Double numberI;
    public Double numberJ;
    public Double numberU;
    public Double numberV;
    public Double numberW;
    public Double numberX;
    public Double numberY;
    public Double numberU1;
    public Double numberG0;
    public Double numberO0;
    public Double numberP0;
    public Double numberQ0;
    public Double numberS0;

    /**
     * Boxed Booleans start as false rather than null, so the message's boolean tags get a value
     * even when the caller never touches them; a caller can still assign null to any non-final
     * flag.
     */
    public Boolean flagM = false;
    public Boolean flagS = false;
    /**
     * Declared before every flag that reads it, because Java rejects a field initializer that
     * reads a later field by simple name; being final and false, it also pins tag 23 to false in
     * build().
     */
    public final Boolean flagT = false;
    public Boolean flagX = flagT;
    public Boolean flagY = flagT;
    public Boolean flagZ = flagT;
    public Boolean flagA = flagT;
    public Boolean flagB = flagT;
    public Boolean flagD = flagT;
    /**
     * Final, so tag 35 always receives false from this builder.
     */
    public final Boolean flagF = flagT;
    public Boolean flagG = flagT;
    public Boolean flagK = flagT;
    public Boolean flagM1 = flagT;
    public Boolean flagN = flagT;
    public Boolean flagO = flagT;
    public Boolean flagP = flagT;
    public Boolean flagR = flagT;
    public Boolean flagS1 = flagT;
    public Boolean flagT1 = flagT;
    public Boolean flagZ1 = flagT;
    public Boolean flagE0 = flagT;
    public Boolean flagF0 = flagT;
    public Boolean flagH0 = flagT;
    /**
     * This flag and flagJ0 below are final, so tags 64 and 65 always receive false from this
     * builder.
     */
    public final Boolean flagI0 = flagT;
    public final Boolean flagJ0 = flagT;
    public Boolean flagK0 = flagT;
    public Boolean flagM0 = flagT;
    public Boolean flagN0 = flagT;
    public Boolean flagR0 = flagT;

    /**
     * Copies the fields one by one into a new Envelope and a new SettingsMessage; nothing is
     * checked or converted, so nulls and any numeric value pass straight through, and each call
     * starts from fresh objects built from the fields' current values.
     */
    public void build() {
        Envelope wrapper = new Envelope();
        // textA is the only value routed to the envelope and does not reach any tag of the
        // message.
        wrapper.text = textA;

        SettingsMessage msg = new SettingsMessage();
        msg.text1 = textB;
        // Tag 2 takes textC1, not textC; textC goes to tag 32 further down, so match fields by the
        // assignment, not by letter order.
        msg.text2 = textC1;
        msg.longValue3 = longD;
        msg.text4 = textE1;
        msg.count5 = countF;
        msg.number6 = numberG;
        msg.text7 = textH1;
        msg.longValue8 = longI;
        // SettingsMessage has no field for tags 9 and 10, so the numbering jumps from 8 to 11
        // here.
        msg.number11 = numberJ;
        msg.count13 = countK;
        msg.text14 = textL1;
        msg.flag15 = flagM;
        msg.text16 = textN;
        msg.count17 = countO;
        msg.count18 = countP;
        msg.text20 = textQ;
        msg.text21 = textR;
        msg.flag22 = flagS;
        msg.flag23 = flagT;
        // Tag 24 reads numberU1, while numberU feeds tag 50 below.
        msg.number24 = numberU1;
        msg.text25 = textV;
        msg.count26 = countW;
        msg.flag27 = flagX;
        msg.flag28 = flagY;
        msg.flag29 = flagZ;
        msg.flag30 = flagA;
        msg.flag31 = flagB;
        msg.text32 = textC;
        msg.flag33 = flagD;
        msg.text34 = textE;
        msg.flag35 = flagF;
        msg.flag36 = flagG;
        msg.text37 = textH;
        msg.number38 = numberI;
        msg.count39 = countJ;
        msg.flag40 = flagK;
        msg.text41 = textL;
        msg.flag42 = flagM1;
        msg.flag43 = flagN;
        msg.flag44 = flagO;
        msg.flag45 = flagP;
        msg.count46 = countQ;
        msg.flag47 = flagR;
        msg.flag48 = flagS1;
        msg.flag49 = flagT1;
        msg.number50 = numberU;
        msg.number51 = numberV;
        msg.number52 = numberW;
        msg.number53 = numberX;
        msg.number54 = numberY;
        msg.flag55 = flagZ1;
        msg.count56 = countA0;
        msg.text57 = textB0;
        msg.text58 = textC0;
        msg.text59 = textD0;
        msg.flag60 = flagE0;
        msg.flag61 = flagF0;
        msg.number62 = numberG0;
        msg.flag63 = flagH0;
        msg.flag64 = flagI0;
        msg.flag65 = flagJ0;
        msg.flag66 = flagK0;
        msg.text67 = textL0;
        msg.flag68 = flagM0;
        msg.flag69 = flagN0;
        msg.number70 = numberO0;
        msg.number71 = numberP0;
        msg.number72 = numberQ0;
        msg.flag73 = flagR0;
        msg.number74 = numberS0;
        msg.count75 = countT0;
        msg.text76 = textU0;
    }
}
