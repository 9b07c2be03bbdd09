package com.norrinix.loader.policy;

public class SupperPolicy {
}
