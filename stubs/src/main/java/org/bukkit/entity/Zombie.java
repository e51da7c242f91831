package org.bukkit.entity;

/** Stand-in for the Bukkit API's Zombie. */
public class Zombie{
}
