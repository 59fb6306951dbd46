#!/usr/bin/perl
# Copies the files of src/main/java that sources.txt selects into the staged source folder.
# sources.txt: one path or pattern a line, relative to src/main/java; '**' crosses folders, '*' and '?' do not,
# a line ending in '/' takes the whole folder, '#' starts a comment. The given R$* name tables are left out.
# Usage: stage.pl <project root> <staged dir>
use strict; use warnings; use File::Find; use File::Path qw(make_path remove_tree); use File::Copy;
my ($root, $staged) = @ARGV;
my @pats;
open(my $fh, '<', "$root/sources.txt") or die "sources.txt: $!";
while (my $l = <$fh>) {
    $l =~ s/#.*//; $l =~ s/^\s+|\s+$//g; next unless length $l;
    $l .= '**' if $l =~ m{/$};
    my $rx = join '', map { $_ eq '**' ? '.*' : $_ eq '*' ? '[^/]*' : $_ eq '?' ? '[^/]' : quotemeta $_ } split /(\*\*|\*|\?)/, $l;
    push @pats, qr/^$rx$/;
}
remove_tree($staged); make_path($staged);
my $src = "$root/src/main/java"; my $n = 0;
find({ no_chdir => 1, wanted => sub {
    return unless -f $_ && /\.(kt|java)$/;
    (my $rel = $_) =~ s{^\Q$src\E/}{};
    return if $rel =~ m{(^|/)R\$[^/]*\.java$};
    return unless grep { $rel =~ $_ } @pats;
    (my $dir = "$staged/$rel") =~ s{/[^/]+$}{}; make_path($dir);
    copy($_, "$staged/$rel") or die "$rel: $!"; $n++;
} }, $src);
print "staged $n files\n";
