package com.norrinix;

public interface AdInfo2 {
}
