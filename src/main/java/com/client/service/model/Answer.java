/*
 * Holds one answer's text plus an int isOk value that starts at 0, and Questions keeps a list of
 * these.
 */
package com.client.service.model;

public class Answer {
    public String answer;
    public int isOk;
}
