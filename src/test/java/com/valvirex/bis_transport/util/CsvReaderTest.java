/*
 * Checks that `CsvReader` splits fields and records. Quoted fields keep commas, doubled quotes
 * become one quote, and empty fields are kept in the middle and at the end of a record. Field and
 * record delimiters can be replaced, and `readLine` returns null once input runs out.
 */
package com.valvirex.bis_transport.util;

import org.junit.Test;

import java.io.IOException;
import java.io.StringReader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

public class CsvReaderTest {

    @Test
    public void quotedFieldsDoubledQuotesAndEmptyFields() throws IOException {
        // Each record ends at a newline; the quoted second field of row 1 holds a comma and
        // doubled quotes.
        CsvReader reader = new CsvReader(new StringReader("1,\"a, b\",\"say \"\"hi\"\"\"\n2,,x\n3,y,\n"));
        assertArrayEquals(new String[]{"1", "a, b", "say \"hi\""}, reader.readLine());
        assertArrayEquals(new String[]{"2", "", "x"}, reader.readLine());
        assertArrayEquals(new String[]{"3", "y", ""}, reader.readLine());
        assertNull(reader.readLine());
    }

    @Test
    public void otherDelimiters() throws IOException {
        // Semicolon and tab both split fields, while `|` ends a record. The trailing semicolon
        // yields an empty last field in the second record.
        CsvReader reader = new CsvReader(new StringReader("a;b\tc|d;"));
        reader.setFieldDelimiter(new char[]{';', '\t'});
        reader.setBlockDelimiter('|');
        assertArrayEquals(new String[]{"a", "b", "c"}, reader.readLine());
        assertArrayEquals(new String[]{"d", ""}, reader.readLine());
        assertNull(reader.readLine());
    }
}
