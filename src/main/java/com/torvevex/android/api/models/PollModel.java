package com.torvevex.android.api.models;

/**
 * One poll answer of a number (caller type, category, call reason).
 */
public class PollModel {
}
