package com.norrinix.bullseye.parser;

public class ResponseParser {
}
