package com.norrinix;

public class AdActionHandler {
}
