package com.uk.tsl.barcodeconfiguration;

/*
 *
 * The reader memory that a setting is written to: permanent (flash) memory keeps it, temporary
 * memory holds it until the reader is reset.
 */
public enum ReaderMemory
{
	Permanent,
	Temporary
}
