// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {
    private final String title;
    private final BarColor color;
    private final BarStyle style;
    private final List<Player> players = new ArrayList<>();
    private double progress = 1;

    public BossBar(String title, BarColor color, BarStyle style) {
        this.title = title;
        this.color = color;
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public BarColor getColor() {
        return color;
    }

    public double getProgress() {
        return progress;
    }

    /**
     * No range check is made here, unlike Bukkit, which throws IllegalArgumentException for
     * progress outside 0 to 1.
     */
    public void setProgress(double progress) {
        this.progress = progress;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public void addPlayer(Player player) {
        players.add(player);
    }

    public void removeAll() {
        players.clear();
    }

    public String toString() {
        return "Boss bar " + title + " " + color + " " + style + " " + progress + " "
                + players.stream().map(Player::getName).toList();
    }
}
