package com.norrinix.bullseye.loader;

public class BullseyeRequestParams {
}
