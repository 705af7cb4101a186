/*
 * Adds no fields or methods; a Student carries exactly what User defines.
 */
package com.evronex.teacher.entity;

public class Student extends User {
}
