package com.uk.tsl.rfid.asciiprotocol.enumerations;

/**
 * A choice that may be yes, no or left unspecified, in which case nothing is sent for it.
 */
public enum TriState
{
    YES,
    NO,
    NOT_SPECIFIED
}
